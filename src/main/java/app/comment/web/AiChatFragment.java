/*
 * Hosts a WebView chat page whose starting address is chosen in onViewCreated from the running
 * app's package name, stored preferences and the launch intent, then loads it or shows a retry
 * dialog when offline. Each address is a bundled asset page or a remote page with UserParams query
 * text appended, and later package checks overwrite what earlier ones chose. Voice input starts in
 * startSpeechRecognition and returns through onActivityResult, which passes the recognized text to
 * askWebQuestion to call the page's askQuestion function. RetryClickListener and
 * FinishActivityListener drive the offline dialog, and AssistantWebViewClient receives this
 * fragment for further page handling.
 */
package app.comment.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ai.dating.apps.assistant.tips.R;

import app.onboarding.webbridge.UrlParams;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class AiChatFragment extends Fragment {
    public String changeUrl;
    /**
     * The address actually loaded into the WebView; onboardingUrl, premiumUrl and changeUrl are
     * only built in this class, never loaded here, and stay reachable through this fragment, which
     * is handed to AssistantWebViewClient.
     */
    public String currentUrl;
    public String onboardingUrl;
    /**
     * Private preferences named after the package, read here for assistantUrl and assistantOpened
     * and shared with AssistantWebViewClient.
     */
    public SharedPreferences prefs;
    public String premiumUrl;
    public UrlParams userInfo;
    public WebView webView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ai, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The file name is the package name, so each package keeps its own settings store.
        this.prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        this.userInfo = new UrlParams(getActivity());
        // Default chat page: a bundled asset with the user's display parameters as its query; the
        // branches below may replace it.
        this.currentUrl = "file:///android_asset/onboarding/chatHome.html?" + this.userInfo.buildDisplayUrl();
        // The three secondary pages share one asset and differ only by the pageType value appended
        // next.
        this.onboardingUrl = "file:///android_asset/onboarding/commentGPT.html?" + this.userInfo.buildDisplayUrl();
        this.premiumUrl = "file:///android_asset/onboarding/commentGPT.html?" + this.userInfo.buildDisplayUrl();
        this.changeUrl = "file:///android_asset/onboarding/commentGPT.html?" + this.userInfo.buildDisplayUrl();
        this.onboardingUrl += "&pageType=onboarding";
        this.premiumUrl += "&pageType=premium";
        // The #slide6 fragment goes on last, because anything after # is a fragment and not part
        // of the query, e.g. premiumUrl ends in &pageType=premium#slide6.
        this.premiumUrl += "#slide6";
        this.changeUrl += "&pageType=change";
        try {
            // Only for the package checked here is the bot name added, URL-encoded as UTF-8 so
            // spaces and symbols survive inside the query.
            if (getActivity().getPackageName().equals("comments.auto.ai.generator.comment")) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.currentUrl);
                sb.append("&botName=");
                sb.append(URLEncoder.encode(getActivity().getResources().getString(R.string.botName), "UTF-8"));
                this.currentUrl = sb.toString();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every other package swaps the asset chat for a remote address taken from the
        // assistantUrl preference, with a built-in default, plus the query text from
        // buildQueryUrl.
        if (!getActivity().getPackageName().equals("comments.auto.ai.generator.comment")) {
            this.currentUrl = this.prefs.getString("assistantUrl", "https://assistant-host.example/today/bots/ketoOrNot/genesisAI.php");
            this.currentUrl += this.userInfo.buildQueryUrl();
            // Until assistantOpened is stored as true the URL carries assesment=1; this class only
            // reads that flag.
            if (!this.prefs.getBoolean("assistantOpened", false)) {
                this.currentUrl += "&assesment=1";
            }
            // The secondary pages move to the weight asset, with the same pageType values and
            // #slide6 suffix as above.
            this.onboardingUrl = "file:///android_asset/onboarding/weight.html?" + this.userInfo.buildDisplayUrl();
            this.premiumUrl = "file:///android_asset/onboarding/weight.html?" + this.userInfo.buildDisplayUrl();
            this.changeUrl = "file:///android_asset/onboarding/weight.html?" + this.userInfo.buildDisplayUrl();
            this.onboardingUrl += "&pageType=onboarding";
            this.premiumUrl += "&pageType=premium";
            this.premiumUrl += "#slide6";
            this.changeUrl += "&pageType=change";
        }
        // Neither package here matches the one tested above, so the remote branch has already run;
        // its currentUrl is discarded for a bundled index page while its secondary URLs remain.
        if (getActivity().getPackageName().equals("chat.celebrities.famous.people") || getActivity().getPackageName().equals("social.media.content.creator")) {
            this.currentUrl = "file:///android_asset/talktodead/index.html?" + this.userInfo.buildDisplayUrl();
            try {
                // Only the extra value EDITH switches to the remote per-person chat; talkingPerson
                // must then hold a JSON object.
                String stringExtra = getActivity().getIntent().getStringExtra("fromDeadPerson");
                if (stringExtra != null && stringExtra.equals("EDITH")) {
                    String talkingPerson = getActivity().getIntent().getStringExtra("talkingPerson");
                    Log.d("itcamehere", talkingPerson);
                    // Malformed or missing JSON throws to the outer catch, which keeps the bundled
                    // index page and skips both analytics events below.
                    JSONObject jsonObject = new JSONObject(talkingPerson);
                    // A missing title or imgURL becomes an empty string, so the assistantName or
                    // avatar parameter is still sent, just empty.
                    String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                    String imageUrl = jsonObject.has("imgURL") ? jsonObject.getString("imgURL") : "";
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("https://assistant-host.example/today/rau/future/chat.html?");
                    sb2.append(this.userInfo.buildDisplayUrl());
                    this.currentUrl = sb2.toString();
                    this.currentUrl += "&assistantName=";
                    this.currentUrl += URLEncoder.encode(title, "UTF-8");
                    this.currentUrl += "&avatar=";
                    this.currentUrl += URLEncoder.encode(imageUrl, "UTF-8");
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", Locale.getDefault().getLanguage());
                        // bot_name is logged URL-encoded, so a title such as Ada Lovelace is
                        // recorded as Ada+Lovelace.
                        bundle.putString("bot_name", URLEncoder.encode(title, "UTF-8"));
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("TalkToDeadAvatar", bundle);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // The home-page event fires only when the per-person branch did not run, since the
                // remote chat address lacks this asset prefix.
                if (this.currentUrl.contains("file:///android_asset/talktodead/index.html?")) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", Locale.getDefault().getLanguage());
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("TalkToDeadHomePageOpen", bundle);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            Log.d("itcamehere", this.currentUrl);
        }
        try {
            // Logged for every package; each analytics call has its own try so a failure there
            // does not stop the page from loading.
            Bundle bundle = new Bundle();
            bundle.putString("language", Locale.getDefault().getLanguage());
            bundle.putString("app_id", getActivity().getPackageName());
            bundle.putString("bot_name", getActivity().getResources().getString(R.string.botName));
            FirebaseAnalytics.getInstance(getActivity()).logEvent("AIFragmentOpen", bundle);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        this.webView = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = this.webView.getSettings();
        // JavaScript must be enabled for askWebQuestion's evaluateJavascript call into the page,
        // and DOM storage lets the pages use local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        Log.d("emailitem", this.currentUrl);
        WebView webView = this.webView;
        String url = this.currentUrl;
        FragmentActivity activity = getActivity();
        try {
            // When offline, nothing is loaded; the dialog offers retry with the same WebView and
            // URL, or closes the activity.
            if (isNetworkAvailable(activity)) {
                webView.loadUrl(url);
            } else {
                createNoConnectionDialog(activity, webView, url).show();
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        // The client gets the activity twice, the shared preferences and this fragment, which
        // gives it the public URL fields.
        AssistantWebViewClient assistantWebViewClient = new AssistantWebViewClient(getActivity(), getActivity(), this.prefs, this);
        this.webView.setWebViewClient(assistantWebViewClient);
    }

    /**
     * Reports a connection only when an active network exists and says it is connected; if the
     * lookup throws it returns true, so loading is still attempted.
     */
    public final boolean isNetworkAvailable(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Builds a non-cancelable dialog, so back or outside taps do nothing and the user must choose
     * retry or cancel; returns null if building throws.
     */
    public final AlertDialog createNoConnectionDialog(Context context, WebView webView, String url) {
        AlertDialog alertDialog;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog.Builder dialogBuilder = builder.setCancelable(false).setTitle(getString(R.string.no_connection)).setMessage(getString(R.string.no_internet)).setPositiveButton(getString(R.string.retry), new RetryClickListener(context, webView, this, url)).setNegativeButton(getString(R.string.cancel), new FinishActivityListener(context));
            alertDialog = dialogBuilder.create();
        } catch (Exception e) {
            e.printStackTrace();
            alertDialog = null;
        }
        return alertDialog;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 2378 is the request code used by startSpeechRecognition; only the first recognizer
        // result, the most likely match, is forwarded, and an empty or missing list throws into
        // the catch, so nothing is asked.
        if (requestCode == 2378 && intent != null) {
            try {
                String voiceText = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                Log.d("speeachinput", "voiceText: " + voiceText);
                askWebQuestion(voiceText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Sends text to the loaded page's askQuestion function, after escaping it for a single-quoted
     * string and posting the call to the WebView's thread.
     */
    public final void askWebQuestion(String question) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("from navigate: ");
            sb.append(question);
            Log.d("speeachinput", sb.toString());
            Log.e("webviewurl", question);
            try {
                // Escape for a single-quoted JavaScript string literal
                final String replace = question.replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped; the reverse order would
                // double the backslash just added before each quote, e.g. It's becomes
                // javascript:askQuestion('It\'s').
                StringBuilder sb2 = new StringBuilder();
                sb2.append("javascript:askQuestion('");
                sb2.append(replace);
                sb2.append("')");
                Log.e("webviewurl", sb2.toString());
                // Posting queues the script on the thread that owns the view, so it runs after
                // this method returns; the runnable rebuilds the string from the captured escaped
                // text.
                this.webView.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            StringBuilder sb = new StringBuilder();
                            sb.append("javascript:askQuestion('");
                            sb.append(replace);
                            sb.append("')");
                            AiChatFragment.this.webView.evaluateJavascript(sb.toString(), null);
                        } catch (Exception e) {
                            Log.e("webviewurl", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e2) {
                Log.e("webviewurl", e2.getMessage());
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Asks the platform recognizer for free-form speech in the device locale, with 10000 ms of
     * silence to end input, and expects the answer in onActivityResult under request code 2378.
     */
    public final void startSpeechRecognition() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 10000);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
            try {
                // With no activity able to handle the intent this throws, and the user sees a
                // short speech-not-supported toast instead.
                startActivityForResult(intent, 2378);
            } catch (Exception e) {
                try {
                    Toast.makeText(getActivity(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
