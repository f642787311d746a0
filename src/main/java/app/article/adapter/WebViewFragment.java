/*
 * Shows one web page in a WebView hosted by an ArticleRead activity, building the address from
 * fragment arguments plus UrlParams query text and loading it only when the device is online, with
 * a retry dialog otherwise. onViewCreated does all setup: it replaces the activity's
 * text-to-speech engine, reads the arguments, configures settings and clients, and turns on
 * backStackEnabled when the address contains backstack=true. That flag decides whether
 * handleBackPress steps back through WebView history or stops speech and finishes the activity.
 * Pause and destroy both call the activity's stopSpeaking and queue the page's stop() script, and
 * destroy releases the WebView and sets it to null. shareScreenshot writes the visible WebView to
 * a PNG and offers it to other apps through a FileProvider address.
 */
package app.article.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import ai.dating.apps.assistant.tips.R;

import app.onboarding.webbridge.UrlParams;

import com.rentavik.linkedincomment.article.ArticleRead;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Calendar;

public class WebViewFragment extends Fragment {

    /**
     * Set in onViewCreated and set to null in onDestroy; the runnables and the dialog buttons read
     * it directly.
     */
    public WebView webView;
    /**
     * url starts as the "url" argument and can gain UrlParams query text and a nameinapp parameter
     * before loading; title becomes the activity title on each resume.
     */
    public String url, title;
    /**
     * Taken from the activity when it is an ArticleRead, otherwise built fresh; it supplies the
     * query text added to url.
     */
    public UrlParams linkBuilder;
    /**
     * Becomes true only when the built url contains backstack=true; it lets the back button walk
     * WebView history instead of closing the screen.
     */
    public boolean backStackEnabled = false;
    // Declare a view variable for the progress indicator

    public ProgressBar progressBar;
    /**
     * Boxed value, so it must stay non-null: onResume unboxes it outside any try block.
     */
    public Boolean videoMode = false;
    /**
     * Set from the "tabbed" argument; when true, the offline path skips hiding the progress bar
     * and showing the no-internet dialog.
     */
    public Boolean tabbedMode = false;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout must contain webView_main and progress_wheel, which onViewCreated looks up by
        // id.
        return layoutInflater.inflate(R.layout.ckbook_webview_fragment, viewGroup, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered with this fragment as lifecycle owner, so the dispatcher routes back
            // presses here only while the fragment is started and drops the callback once it is
            // destroyed.
            OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
                @Override
                public void handleOnBackPressed() {
                    // Handle the back button event
                    try {
                        handleBackPress(WebViewFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static, so the fragment is passed in. goneBack stays true unless history navigation
     * happened. Example: backStackEnabled true with a shown WebView that has history calls goBack
     * and returns; backStackEnabled false goes on to stop speech and finish the activity.
     */
    public static void handleBackPress(final WebViewFragment webViewFragmentContext) {
        try {
            Log.e("webviewbackpress", "backpress start");
            boolean goneBack = true;
            try {
                // All four conditions must hold; a hidden WebView, one with no history, or an
                // exception here falls through to closing the activity.
                if (webViewFragmentContext.backStackEnabled && webViewFragmentContext.webView != null && webViewFragmentContext.webView.isShown() && webViewFragmentContext.webView.canGoBack()) {
                    webViewFragmentContext.webView.goBack();
                    goneBack = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!goneBack) return;
            Log.e("webviewbackpress", "backpress 1");
            try {
                // A host that is not an ArticleRead, or a null engine, throws here and is caught
                // alone, so finish below still runs.
                try {
                    ((ArticleRead) webViewFragmentContext.getActivity()).tts.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webViewFragmentContext.getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
                // The activity is finished even if stopping the speech fails, so back always
                // leaves the page.
                webViewFragmentContext.getActivity().finish();
            }
        } catch (Exception e) {
            Log.e("webviewbackpress", "error is : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stops speech in the activity and queues the page's stop() script before the WebView is
     * released; super.onDestroy runs last, whatever the earlier steps throw.
     */
    @Override
    public void onDestroy() {
        // Stop speaking
        try {
            ((ArticleRead) getActivity()).stopSpeaking();
            try {
                webView.post(new StopSpeechRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Destroyed before the field is nulled; afterwards any code that reaches webView
            // throws and is caught by its own try block.
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // WebView processing is paused first, then speech in the activity and the page is stopped.
        try {
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((ArticleRead) getActivity()).stopSpeaking();
            try {
                webView.post(new StopSpeechRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // onViewCreated has already run before the first resume, so title is the "title"
            // argument or the app name by now.
            getActivity().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoMode.booleanValue();
        super.onResume();
        try {
            Log.e("onResume", "webviewfragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        try {
            // If the host is not an ArticleRead this cast throws and the whole speech setup is
            // skipped.
            final ArticleRead activity = (ArticleRead) getActivity();
            // A new engine replaces any earlier one on the activity each time the view is built;
            // the earlier one is released first. Pitch and rate apply to every utterance.
            if (activity.tts != null) {
                activity.tts.shutdown();
            }
            // The engine connects asynchronously; TtsInitListener gets both the activity and this
            // fragment and is called back once it is ready.
            activity.tts = new TextToSpeech(activity.getApplicationContext(), new TtsInitListener(activity, this));
            activity.tts.setPitch(1.17f);
            activity.tts.setSpeechRate(0.86f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A cast or constructor failure falls back to a fresh UrlParams for this activity.
            linkBuilder = getActivity() instanceof ArticleRead ?
                    ((ArticleRead) getActivity()).urlParams :
                    new UrlParams(getActivity());
        } catch (Exception e) {
            linkBuilder = new UrlParams(getActivity());
        }
        try {
            this.url = getArguments().getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getArguments().getBoolean("cookingmode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Query text is added only when the "params" argument is true and the package name
            // lacks thaiRecipesNew. An address that already has a "?" gets buildDisplayUrl, any
            // other gets buildQueryUrl; a null url throws and is caught, leaving it unchanged.
            boolean addParams = getArguments().getBoolean("params");
            if (!getContext().getPackageName().contains("thaiRecipesNew")) {
                if (addParams) {
                    if (url.contains("?")) {
                        url += linkBuilder.buildDisplayUrl();
                    } else {
                        url += linkBuilder.buildQueryUrl();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looked up without a try block; every later use is in a try block, so a missing view
        // fails quietly there.
        webView = (WebView) view.findViewById(R.id.webView_main);

// Get the current hour of the day
        try {
            // HOUR_OF_DAY runs 0 to 23 in local time: hours 19 to 23 and 0 to 5 get the night
            // colour, while hour 6 keeps the default.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Set webview background based on the time of day
            if (hour >= 19 || hour < 6) { // 7 PM to 6 AM = Night time
                webView.setBackgroundColor(getResources().getColor(R.color.night_webview_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress indicator
        progressBar = (ProgressBar) view.findViewById(R.id.progress_wheel);
        try {
            getActivity().getSharedPreferences(getActivity().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.webView.getSettings().setJavaScriptEnabled(true);
            // A later setWebChromeClient call further down replaces this client before the page
            // loads.
            this.webView.setWebChromeClient(new QuietWebChromeClient());
            try {
                WebSettings settings = this.webView.getSettings();
                // Any failure applying these settings is swallowed with no log, and setup goes on
                // with whatever was applied.
                settings.setDomStorageEnabled(true);
                try {
                    settings.setAllowFileAccess(true);
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    settings.setAllowContentAccess(true);
                } catch (Exception fsdfs) {

                }
            } catch (Exception e) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Must be set before the nameinapp step below, which URL-encodes it.
            title = getArguments().containsKey("title") ? getArguments().getString("title") : getString(R.string.app_name);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // containsKey keeps the default false when the argument is absent.
            if (getArguments().containsKey("video")) {
                videoMode = getArguments().getBoolean("video");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (getArguments().containsKey("tabbed")) {
                tabbedMode = getArguments().getBoolean("tabbed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                url.contains("saveinstance=true");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                url.contains("hidetoolbar=true");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Plain substring match, so backstack=true anywhere in the url turns on history
                // navigation for the back button.
                if (url.contains("backstack=true")) {
                    backStackEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                url.contains("bannerad=true");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Attached before loadUrl so the first navigation already goes through this client; it
            // gets the built url and the progress bar.
            this.webView.setWebViewClient(new LinkWebViewClient(getActivity(), getActivity(), url, webView, progressBar));
            try {
                this.webView.setWebChromeClient(new ConsoleQuietWebChromeClient());
                // Lets page media start playing without a tap.
                this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Added only when url already holds an "&", that is at least two query parameters:
                // "a?x=1" is left alone, while "a?x=1&y=2" with title "My App" becomes
                // "a?x=1&y=2&nameinapp=My+App".
                String addTitle = "&nameinapp=" + URLEncoder.encode(this.title);
                if (url.contains("&")) {
                    url += addTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Offline, nothing is loaded and the method returns here; only the dialog's retry
            // button loads the page later, so in tabbed mode nothing loads at all.
            if (!UrlParams.isNetworkConnected(getActivity())) {
                if (!tabbedMode) {
                    progressBar.setVisibility(View.INVISIBLE);
                    AlertDialog alertD = createErrorDialog(getString(R.string.no_internet));
                    alertD.show();
                }
                return;
            }
            webView.setVisibility(View.VISIBLE);
            this.webView.loadUrl(url);

        } catch (Exception e) {
            // Any uncaught failure in the setup above, such as a null url, sends a back press to
            // the activity.
            try {
                getActivity().onBackPressed();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    /**
     * Not cancelable, so only its buttons close it. Retry checks the network again: still offline
     * stacks a new dialog, online loads the current url. Cancel sends a back press to the
     * activity, which reaches handleBackPress through the registered callback.
     */
    public AlertDialog createErrorDialog(String message) {
        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(message)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (!UrlParams.isNetworkConnected(getActivity())) {
                                AlertDialog alertDialog = createErrorDialog(getString(R.string.no_internet));
                                alertDialog.show();
                            } else {
                                webView.setVisibility(View.VISIBLE);
                                webView.loadUrl(url);
                            }
                        } catch (Exception brownblizzardshoes) {
                            brownblizzardshoes.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            getActivity().onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();
    }

    /**
     * Takes two drawing-cache captures of the WebView; the first only decides whether to go on,
     * the second is written. Each share overwrites my_images/Image_123.png in the external cache
     * folder.
     */
    @SuppressLint("SetWorldReadable")
    public void shareScreenshot() {
        Bitmap bitmap;

// Share screenshot
        WebView v1 = webView;
        v1.setDrawingCacheEnabled(true);
        v1.buildDrawingCache(true);
        bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false); // clear drawing cache
        if (bitmap != null) {
            try {
                Bitmap b;
                WebView v2 = webView;
                v2.setDrawingCacheEnabled(true);
                v2.buildDrawingCache(true);
                b = Bitmap.createBitmap(v2.getDrawingCache());
                v2.setDrawingCacheEnabled(false); // clear drawing cache

                File imagePath = new File(getContext().getExternalCacheDir(), "my_images/");
                imagePath.mkdirs();
                File newFile = new File(imagePath, "Image_123.png");
                FileOutputStream outputStream = new FileOutputStream(newFile);
                if (b != null) {
                    // PNG is lossless, so the quality value 90 has no effect.
                    b.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                newFile.setReadable(true, false);
                // The authority is the package name plus a fixed suffix and must match the
                // FileProvider declared in the manifest, or getUriForFile throws.
                String authority = getContext().getPackageName() + ".my.package.name.provider";
                Uri contentUri = FileProvider.getUriForFile(getContext(), authority, newFile);
                Intent shareIntent = new Intent(); // Create a new Intent. (implicit intent)
                shareIntent.setAction(Intent.ACTION_SEND); // Set action to perform
                // setFlags replaces all flags, so it must come before addFlags or the read grant
                // would be lost.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Gives the chosen app read access to the content address without needing file
                // permissions.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*"); // Set intent type so apps can handle it
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri); // Add data to the intent, the photo
                // Started from the fragment, so it must still be attached; the chooser lets the
                // user pick the target app.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception e) {
                Log.d("aewfca", "errorshare : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
