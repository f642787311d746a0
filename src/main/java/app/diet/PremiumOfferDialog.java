/*
 * Shows a premium upsell dialog with two actions. The action button logs an analytics event and
 * then starts a six-month purchase through PremiumPurchaseManager. The cancel text dismisses the
 * dialog, logs a second event and opens a player screen for the plan passed in. Both handlers read
 * and write the app's SharedPreferences file named after the package, which carries the current
 * plan, its chapter list and the current video from screen to screen. On cancel, the saved plan
 * name picks one of three cases: start this plan, resume it at the saved video, or replace another
 * plan. Each case ends with an intent to CMainActivity that carries a built player URL.
 */
package app.diet;

import ai.dating.apps.assistant.tips.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.onboarding.webbridge.UrlParams;

import com.rentavik.linkedincomment.onboarding_activity.PremiumPurchaseManager;
import com.rentavik.linkedincomment.player.CMainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * planName, chapters and paramsProvider are read only inside the click handlers. Changing these
 * public fields after construction, but before a tap, therefore changes what that tap does.
 * activity and dialogWidth are also read in onCreate.
 */
public final class PremiumOfferDialog extends Dialog {
    /**
     * Stored under currentPlanName and compared with the saved value to choose the cancel branch.
     * It is also passed as the category extra on the loop path and URL-encoded into the lurl
     * parameter of every player URL.
     */
    public String planName;
    /**
     * Chapter objects that may each hold video, title, thumbnailUrl and description keys. The
     * whole array is stored as text under chapterListArray. The first-chapter paths call
     * getJSONObject(0), so an empty array throws JSONException; the surrounding catch prints it
     * and no player screen opens.
     */
    public JSONArray chapters;
    /**
     * Used for the trial-flag read, the purchase manager and the failure toast. The analytics and
     * navigation code uses getContext() instead.
     */
    public Activity activity;
    /**
     * Basis for the minimum width of the main layout, which is this value minus 120; for example,
     * 1080 gives 960. setMinimumWidth takes pixels, so this is in pixels too.
     */
    public int dialogWidth;
    /**
     * Source of buildDisplayUrl(), whose result is appended after the fixed query part of every
     * player URL built on cancel.
     */
    public UrlParams paramsProvider;

    /**
     * context goes to the Dialog superclass, while activity is stored separately; callers may pass
     * the same object for both. No views are touched here, because the layout is only inflated in
     * onCreate.
     */
    public PremiumOfferDialog(FragmentActivity context, String planName, JSONArray chapters, FragmentActivity activity, int dialogWidth, UrlParams paramsProvider) {
        super(context);
        this.planName = planName;
        this.chapters = chapters;
        this.activity = activity;
        this.dialogWidth = dialogWidth;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // ColorDrawable(0) is fully transparent, so only what the inflated layout draws is
            // visible. A failure here is printed and setup goes on.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the screen width and is as
        // tall as its content.
        this.getWindow().setLayout(-1, -2);
        this.setContentView(R.layout.poup_premium_message);

        try {
            CardView clickItemCardOffer = (CardView) this.findViewById(R.id.clickItemCardOffer);
            LinearLayout mainLayoutDialog = (LinearLayout) this.findViewById(R.id.mainLayoutDialog);
            // If mainLayoutDialog is missing, the exception is caught and printed, and the dialog
            // keeps the width its layout gives it.
            mainLayoutDialog.setMinimumWidth(this.dialogWidth - 120);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        TextView tvCancel = (TextView) this.findViewById(R.id.tvCancel);
        Button buttonAction = (Button) this.findViewById(R.id.buttonAction);
        TextView textView16 = (TextView) this.findViewById(R.id.textView16);

        try {
            // The trial flag is read through the activity from the package-named preferences. An
            // absent key and a stored empty string both give "".
            String trialState = this.activity
                    .getSharedPreferences(this.activity.getPackageName(), 0).getString("6month_trial", "");
            // Only an empty flag swaps in the get_premium and start_premium strings. Any non-empty
            // value leaves the texts defined in the layout.
            if (trialState.equals("")) {
                buttonAction.setText(this.activity.getResources().getString(R.string.get_premium));
                textView16.setText(this.activity.getResources().getString(R.string.start_premium));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Analytics and purchase are in separate try blocks, so a failure while logging does not
        // stop the purchase attempt.
        buttonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                try {
                    Bundle bundle = new Bundle();
                    // The language comes from languageset, with "en" when that key is unset, and
                    // is sent as the event's language parameter.
                    bundle.putString("language", PremiumOfferDialog.this.getContext()
                            .getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0)
                            .getString("languageset", "en"));
                    FirebaseAnalytics.getInstance(PremiumOfferDialog.this.getContext()).logEvent("CoursePremiumCardTryItButton", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Each tap builds a new PremiumPurchaseManager and calls connect with the
                    // dialog context, a product id and the tag "6month". The product id comes from
                    // six_month_premiumId, or from the built-in default when that key is unset.
                    // Any exception from building or connecting shows the toast below.
                    Log.d("premiumcalling", "button clicked");
                    (new PremiumPurchaseManager(PremiumOfferDialog.this.getContext(), activity)).connect(PremiumOfferDialog.this.getContext(), PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0).getString("six_month_premiumId", "6month_premium_ios4"), "6month");
                } catch (Exception e) {
                    // 0 is Toast.LENGTH_SHORT. The toast is shown through the activity rather than
                    // the dialog context.
                    Toast.makeText(PremiumOfferDialog.this.activity, "Try again later", 0).show();
                    e.printStackTrace();
                }
            }
        });

        // The dialog is dismissed first, so it closes even if logging or navigation throws later.
        // After that the event is logged, and then the saved plan state picks the player route.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PremiumOfferDialog.this.dismiss();

                try {
                    // The event parameters are built the same way as for the action button, but
                    // the event has a different name.
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("language", PremiumOfferDialog.this.getContext()
                            .getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0)
                            .getString("languageset", "en"));
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(PremiumOfferDialog.this.getContext());
                    analytics.logEvent("CoursePremiumCardLaterButton", eventBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // context and prefs are reassigned many times, but every getSharedPreferences
                    // call uses the package name. Within the process each call therefore returns
                    // the same preferences object, and the reassignments never change which file
                    // is read or written.
                    Context context;
                    SharedPreferences prefs;
                    // No plan started yet: start this one from its first chapter
                    if (PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0).getString("currentPlanName", "").equals("")) {
                        context = PremiumOfferDialog.this.getContext();
                        // apply() updates the in-memory preferences at once and writes to disk
                        // later. Reads further down in this handler, and in the screen started
                        // below, see the new value.
                        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("chapterListArray", PremiumOfferDialog.this.chapters.toString()).apply();
                        context = PremiumOfferDialog.this.getContext();
                        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("currentPlanName", PremiumOfferDialog.this.planName).apply();
                        // The title is cleared before the player choice. On the unified path it is
                        // set again only when chapter 0 has a title key.
                        PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0).edit().putString("currentVideoTitle", "").apply();
                        context = PremiumOfferDialog.this.getContext();
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        Context imageContext = PremiumOfferDialog.this.getContext();
                        // homeWorkoutTop is copied from imageTop. When imageTop is unset, the
                        // fixed image URL given as the default is stored instead.
                        prefs.edit().putString("homeWorkoutTop", imageContext.getSharedPreferences(imageContext.getPackageName(), 0).getString("imageTop", "http://media.example/wellness/Packs/w-keto-diet-p.png")).apply();
                        context = PremiumOfferDialog.this.getContext();
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        context = PremiumOfferDialog.this.getContext();
                        // Equal firstVideoUrl and secondVideoUrl values select the loop player;
                        // different values select the unified player for a single chapter. Both
                        // keys default to "", so when neither is stored they compare equal and the
                        // loop player is chosen.
                        if (prefs.getString("firstVideoUrl", "").equals(context.getSharedPreferences(context.getPackageName(), 0).getString("secondVideoUrl", ""))) {
                            try {
                                String vurl = "";
                                String url = "";
                                // Only the plan name is encoded. URLEncoder turns spaces into plus
                                // signs, so a plan named "Keto Week 1" becomes lurl=Keto+Week+1.
                                vurl = "http://player.example/openurl2/file:///android_asset/player/playLoop.html?lurl=" + URLEncoder.encode(PremiumOfferDialog.this.planName, "UTF-8") + "&workoutSeries&learnSeries&autoPlay&noCalories";
                                // buildDisplayUrl() is appended as is, so it has to start with "&"
                                // to remain a separate parameter.
                                url = vurl + PremiumOfferDialog.this.paramsProvider.buildDisplayUrl();
                                // The loop intent sets playerYogafragment and passes the plan as
                                // category. This path sets no chapter extras and writes no
                                // currentVideo keys.
                                Intent plIntent = new Intent(PremiumOfferDialog.this.getContext(), CMainActivity.class);
                                plIntent.putExtra("playerYogafragment", true);
                                plIntent.putExtra("category", PremiumOfferDialog.this.planName);
                                // The final URL is the fixed part, then buildDisplayUrl(), then
                                // "&rstream&videos&backstack=true", in that order.
                                plIntent.putExtra("deeplinkURL", url + "&rstream&videos" + "&backstack=true");
                                plIntent.putExtra("cVideoPlayer", true);
                                PremiumOfferDialog.this.getContext().startActivity(plIntent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // This path always starts at chapter 0, so pos stays 0 throughout.
                                Intent pIntent = new Intent(PremiumOfferDialog.this.getContext(), CMainActivity.class);
                                pIntent.putExtra("playerLearningfragment", true);
                                int pos = 0;
                                String videoCode = "";
                                String videoTitle = "";
                                // Each key is checked with has(), so a missing key keeps its
                                // default. For example, chapter 0 of {"video":"abc"} sets the code
                                // extra and currentVideoId, but videoTitle stays "", so the URL
                                // carries an empty ytitle=.
                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("video")) {
                                    videoCode = PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video");
                                    pIntent.putExtra("code", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video"));
                                    context = PremiumOfferDialog.this.getContext();
                                    prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                    prefs.edit().putString("currentVideoId", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video")).apply();
                                }

                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("title")) {
                                    videoTitle = PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title");
                                    pIntent.putExtra("title", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title"));
                                    context = PremiumOfferDialog.this.getContext();
                                    prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                    prefs.edit().putString("currentVideoTitle", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title")).apply();
                                }

                                // The thumbnail and description go only to preferences, never to
                                // the intent.
                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("thumbnailUrl")) {
                                    context = PremiumOfferDialog.this.getContext();
                                    context.getSharedPreferences(context.getPackageName(), 0)
                                            .edit().putString("currentVideoImage", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("thumbnailUrl")).apply();
                                }

                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("description")) {
                                    context = PremiumOfferDialog.this.getContext();
                                    context.getSharedPreferences(context.getPackageName(), 0)
                                            .edit().putString("currentVideoDesc", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("description")).apply();
                                }

                                // currentVideoPos is always 0 on this path.
                                context = PremiumOfferDialog.this.getContext();
                                context.getSharedPreferences(context.getPackageName(), 0)
                                        .edit().putInt("currentVideoPos", pos).apply();
                                String url = "";
                                // For plan "Keto Week 1", video "abc" and title "Day 1", the URL
                                // is
                                // playUnified.html?lurl=Keto+Week+1&ycode=abc&ytitle=Day+1&ypos=0&learnSeries&autoPlay&fromLessonModule.
                                // The display parameters and the fixed suffix follow it.
                                url = "http://player.example/openurl2/file:///android_asset/player/playUnified.html?lurl=" + URLEncoder.encode(PremiumOfferDialog.this.planName, "UTF-8") + "&ycode=" + URLEncoder.encode(videoCode, "UTF-8") + "&ytitle=" + URLEncoder.encode(videoTitle, "UTF-8") + "&ypos=" + pos + "&learnSeries&autoPlay&fromLessonModule";
                                url = url + PremiumOfferDialog.this.paramsProvider.buildDisplayUrl();
                                pIntent.putExtra("deeplinkURL", url + "&rstream&videos" + "&backstack=true");
                                pIntent.putExtra("cVideoPlayer", true);
                                // The videoPos extra matches the ypos value in the URL.
                                pIntent.putExtra("videoPos", pos);
                                Log.d("playunifie", "one");
                                PremiumOfferDialog.this.getContext().startActivity(pIntent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0).getString("currentPlanName", "").equals(PremiumOfferDialog.this.planName)) {
                        // Same plan as before: resume at the saved video
                        context = PremiumOfferDialog.this.getContext();
                        // Even when resuming, the stored chapter list and plan name are rewritten
                        // with this dialog's values. A plan of the same name whose chapters have
                        // changed therefore replaces the stored list.
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        prefs.edit().putString("chapterListArray", PremiumOfferDialog.this.chapters.toString()).apply();
                        prefs = PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0);
                        prefs.edit().putString("currentPlanName", PremiumOfferDialog.this.planName).apply();
                        // The title is cleared here too. It comes back from the matching chapter
                        // or, in the fallback, from chapter 0 when it has a title.
                        PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0).edit().putString("currentVideoTitle", "").apply();
                        context = PremiumOfferDialog.this.getContext();
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        Context imageContext = PremiumOfferDialog.this.getContext();
                        prefs.edit().putString("homeWorkoutTop", imageContext.getSharedPreferences(imageContext.getPackageName(), 0).getString("imageTop", "http://media.example/wellness/Packs/w-keto-diet-p.png")).apply();
                        context = PremiumOfferDialog.this.getContext();
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        context = PremiumOfferDialog.this.getContext();
                        // The same loop-versus-unified test as in the other two branches.
                        if (prefs.getString("firstVideoUrl", "").equals(context.getSharedPreferences(context.getPackageName(), 0).getString("secondVideoUrl", ""))) {
                            try {
                                String vurl = "";
                                String url = "";
                                vurl = "http://player.example/openurl2/file:///android_asset/player/playLoop.html?lurl=" + URLEncoder.encode(PremiumOfferDialog.this.planName, "UTF-8") + "&workoutSeries&learnSeries&autoPlay&noCalories";
                                url = vurl + PremiumOfferDialog.this.paramsProvider.buildDisplayUrl();
                                Intent plIntent = new Intent(PremiumOfferDialog.this.getContext(), CMainActivity.class);
                                plIntent.putExtra("playerYogafragment", true);
                                plIntent.putExtra("category", PremiumOfferDialog.this.planName);
                                plIntent.putExtra("deeplinkURL", url + "&rstream&videos" + "&backstack=true");
                                plIntent.putExtra("cVideoPlayer", true);
                                PremiumOfferDialog.this.getContext().startActivity(plIntent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Intent pIntent = new Intent(PremiumOfferDialog.this.getContext(), CMainActivity.class);
                                pIntent.putExtra("playerLearningfragment", true);
                                String videoCode = "";
                                String videoTitle = "";
                                int pos = 0;
                                // currentVideoId is not cleared on this path, so it still holds
                                // the id saved during earlier play of this plan.
                                prefs = PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0);
                                // A non-empty saved id starts a search through the chapters. An
                                // empty one falls back to chapter 0, as in the new-plan path.
                                if (!prefs.getString("currentVideoId", "").equals("")) {
                                    int count = PremiumOfferDialog.this.chapters.length();

                                    // Look up the saved video among the chapters
                                    for (int i = 0; i < count; ++i) {
                                        imageContext = PremiumOfferDialog.this.getContext();
                                        // Both ids are logged on every pass, so the log shows each
                                        // comparison made.
                                        Log.d("playunifie", "currentVideoId id: " + imageContext.getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0).getString("currentVideoId", ""));
                                        Log.d("playunifie", "finalChapterListArray id: " + PremiumOfferDialog.this.chapters.getJSONObject(i).optString("video"));
                                        context = PremiumOfferDialog.this.getContext();
                                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                        // optString returns "" for a missing video key, and the
                                        // saved id is non-empty here, so chapters without a video
                                        // never match. The break keeps the first match, so a
                                        // duplicated id resolves to its lowest index. For example,
                                        // with saved "b2" and chapters a1, b2, c3, the match is i
                                        // = 1, giving pos 1 and ypos=1.
                                        if (prefs.getString("currentVideoId", "").equals(PremiumOfferDialog.this.chapters.getJSONObject(i).optString("video"))) {
                                            // Extras and preferences come from the matched
                                            // chapter. Missing title, thumbnailUrl or description
                                            // keys become "" through optString.
                                            pIntent.putExtra("code", PremiumOfferDialog.this.chapters.getJSONObject(i).optString("video"));
                                            pIntent.putExtra("title", PremiumOfferDialog.this.chapters.getJSONObject(i).optString("title"));
                                            pIntent.putExtra("videoPos", i);
                                            videoCode = PremiumOfferDialog.this.chapters.getJSONObject(i).optString("video");
                                            videoTitle = PremiumOfferDialog.this.chapters.getJSONObject(i).optString("title");
                                            pos = i;
                                            Log.d("playunifie", "two: " + i);
                                            context = PremiumOfferDialog.this.getContext();
                                            prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                            // The id written back is the same one, while title,
                                            // image, description and position are refreshed from
                                            // the current chapter data.
                                            prefs.edit().putString("currentVideoId", PremiumOfferDialog.this.chapters.getJSONObject(i).optString("video")).apply();
                                            context = PremiumOfferDialog.this.getContext();
                                            prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                            prefs.edit().putString("currentVideoTitle", PremiumOfferDialog.this.chapters.getJSONObject(i).optString("title")).apply();
                                            context = PremiumOfferDialog.this.getContext();
                                            prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                            prefs.edit().putString("currentVideoImage", PremiumOfferDialog.this.chapters.getJSONObject(i).optString("thumbnailUrl")).apply();
                                            context = PremiumOfferDialog.this.getContext();
                                            prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                            prefs.edit().putString("currentVideoDesc", PremiumOfferDialog.this.chapters.getJSONObject(i).optString("description")).apply();
                                            context = PremiumOfferDialog.this.getContext();
                                            context.getSharedPreferences(context.getPackageName(), 0)
                                                    .edit().putInt("currentVideoPos", i).apply();
                                            break;
                                        }
                                    }
                                } else {
                                    // The fallback is the same as the new-plan path: chapter 0,
                                    // with each key written only when present.
                                    if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("video")) {
                                        videoCode = PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video");
                                        pIntent.putExtra("code", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video"));
                                        context = PremiumOfferDialog.this.getContext();
                                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                        prefs.edit().putString("currentVideoId", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video")).apply();
                                    }

                                    if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("title")) {
                                        videoTitle = PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title");
                                        pIntent.putExtra("title", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title"));
                                        context = PremiumOfferDialog.this.getContext();
                                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                        prefs.edit().putString("currentVideoTitle", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title")).apply();
                                    }

                                    if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("thumbnailUrl")) {
                                        context = PremiumOfferDialog.this.getContext();
                                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                        prefs.edit().putString("currentVideoImage", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("thumbnailUrl")).apply();
                                    }

                                    if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("description")) {
                                        context = PremiumOfferDialog.this.getContext();
                                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                        prefs.edit().putString("currentVideoDesc", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("description")).apply();
                                    }

                                    prefs = PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0);
                                    prefs.edit().putInt("currentVideoPos", pos).apply();
                                    // On this fallback path videoPos is always put. On the search
                                    // path it is put only when a chapter matches.
                                    pIntent.putExtra("videoPos", pos);
                                    Log.d("playunifie", "three");
                                }

                                // When the search finds no match, pos stays 0, videoCode and
                                // videoTitle stay "", and no code, title or videoPos extras are
                                // set. The URL then carries ycode= and ytitle= with no values and
                                // ypos=0.
                                Log.d("afewfawaw", "hreere");
                                String url = "";
                                // This is the same URL format as the new-plan path, except that
                                // pos and the ids come from the matched chapter.
                                url = "http://player.example/openurl2/file:///android_asset/player/playUnified.html?lurl=" + URLEncoder.encode(PremiumOfferDialog.this.planName, "UTF-8") + "&ycode=" + URLEncoder.encode(videoCode, "UTF-8") + "&ytitle=" + URLEncoder.encode(videoTitle, "UTF-8") + "&ypos=" + pos + "&learnSeries&autoPlay&fromLessonModule";
                                url = url + PremiumOfferDialog.this.paramsProvider.buildDisplayUrl();
                                pIntent.putExtra("deeplinkURL", url + "&rstream&videos" + "&backstack=true");
                                pIntent.putExtra("cVideoPlayer", true);
                                PremiumOfferDialog.this.getContext().startActivity(pIntent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Another plan was in progress: switch to this one from its first chapter
                        context = PremiumOfferDialog.this.getContext();
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        prefs.edit().putString("chapterListArray", PremiumOfferDialog.this.chapters.toString()).apply();
                        prefs = PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0);
                        prefs.edit().putString("currentPlanName", PremiumOfferDialog.this.planName).apply();
                        PremiumOfferDialog.this.getContext().getSharedPreferences(PremiumOfferDialog.this.getContext().getPackageName(), 0).edit().putString("currentVideoTitle", "").apply();
                        context = PremiumOfferDialog.this.getContext();
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        Context imageContext = PremiumOfferDialog.this.getContext();
                        prefs.edit().putString("homeWorkoutTop", imageContext.getSharedPreferences(imageContext.getPackageName(), 0).getString("imageTop", "http://media.example/wellness/Packs/w-keto-diet-p.png")).apply();
                        context = PremiumOfferDialog.this.getContext();
                        prefs = context.getSharedPreferences(context.getPackageName(), 0);
                        context = PremiumOfferDialog.this.getContext();
                        // The same loop-versus-unified test again, made after homeWorkoutTop has
                        // been rewritten.
                        if (prefs.getString("firstVideoUrl", "").equals(context.getSharedPreferences(context.getPackageName(), 0).getString("secondVideoUrl", ""))) {
                            try {
                                String vurl = "";
                                String url = "";
                                vurl = "http://player.example/openurl2/file:///android_asset/player/playLoop.html?lurl=" + URLEncoder.encode(PremiumOfferDialog.this.planName, "UTF-8") + "&workoutSeries&learnSeries&autoPlay&noCalories";
                                url = vurl + PremiumOfferDialog.this.paramsProvider.buildDisplayUrl();
                                Intent plIntent = new Intent(PremiumOfferDialog.this.getContext(), CMainActivity.class);
                                plIntent.putExtra("playerYogafragment", true);
                                plIntent.putExtra("category", PremiumOfferDialog.this.planName);
                                plIntent.putExtra("deeplinkURL", url + "&rstream&videos" + "&backstack=true");
                                plIntent.putExtra("cVideoPlayer", true);
                                PremiumOfferDialog.this.getContext().startActivity(plIntent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Intent pIntent = new Intent(PremiumOfferDialog.this.getContext(), CMainActivity.class);
                                pIntent.putExtra("playerLearningfragment", true);
                                // Again this starts from chapter 0, with the same key checks and
                                // preference writes as the new-plan path.
                                int pos = 0;
                                String videoCode = "";
                                String videoTitle = "";
                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("video")) {
                                    videoCode = PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video");
                                    pIntent.putExtra("code", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video"));
                                    context = PremiumOfferDialog.this.getContext();
                                    prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                    prefs.edit().putString("currentVideoId", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("video")).apply();
                                }

                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("title")) {
                                    videoTitle = PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title");
                                    pIntent.putExtra("title", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title"));
                                    context = PremiumOfferDialog.this.getContext();
                                    prefs = context.getSharedPreferences(context.getPackageName(), 0);
                                    prefs.edit().putString("currentVideoTitle", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("title")).apply();
                                }

                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("thumbnailUrl")) {
                                    context = PremiumOfferDialog.this.getContext();
                                    context.getSharedPreferences(context.getPackageName(), 0)
                                            .edit().putString("currentVideoImage", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("thumbnailUrl")).apply();
                                }

                                if (PremiumOfferDialog.this.chapters.getJSONObject(pos).has("description")) {
                                    context = PremiumOfferDialog.this.getContext();
                                    context.getSharedPreferences(context.getPackageName(), 0)
                                            .edit().putString("currentVideoDesc", PremiumOfferDialog.this.chapters.getJSONObject(0).getString("description")).apply();
                                }

                                context = PremiumOfferDialog.this.getContext();
                                context.getSharedPreferences(context.getPackageName(), 0)
                                        .edit().putInt("currentVideoPos", pos).apply();
                                pIntent.putExtra("videoPos", pos);
                                String url = "";
                                // This is built exactly like the new-plan URL, with ypos fixed at
                                // 0.
                                url = "http://player.example/openurl2/file:///android_asset/player/playUnified.html?lurl=" + URLEncoder.encode(PremiumOfferDialog.this.planName, "UTF-8") + "&ycode=" + URLEncoder.encode(videoCode, "UTF-8") + "&ytitle=" + URLEncoder.encode(videoTitle, "UTF-8") + "&ypos=" + pos + "&learnSeries&autoPlay&fromLessonModule";
                                url = url + PremiumOfferDialog.this.paramsProvider.buildDisplayUrl();
                                pIntent.putExtra("deeplinkURL", url + "&rstream&videos" + "&backstack=true");
                                pIntent.putExtra("cVideoPlayer", true);
                                Log.d("playunifie", "four");
                                PremiumOfferDialog.this.getContext().startActivity(pIntent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catches failures outside the inner try blocks, such as the preference
                    // reads in the branch tests and the writes before them. They are printed, and
                    // the dialog stays dismissed.
                    e.printStackTrace();
                }
            }
        });
    }
}
