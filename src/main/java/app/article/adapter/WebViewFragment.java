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
import androidx.navigation.fragment.NavHostFragment;

import ai.dating.apps.assistant.tips.R;

import app.onboarding.webbridge.UrlParams;

import com.rentavik.linkedincomment.article.ArticleRead;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Hosts one article page in a WebView. Assumes the host activity is ArticleRead; where it isn't,
 * the casts throw and are caught, so speech and shared link params are skipped.
 */
public class WebViewFragment extends Fragment {

    public WebView webView;
    public String url, title;
    public UrlParams linkBuilder;
    public boolean backStackEnabled = false;
    // Declare a view variable for the progress indicator

    public ProgressBar progressBar;
    public Boolean videoMode = false;
    public Boolean tabbedMode = false;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ckbook_webview_fragment, viewGroup, false);
    }


    @Override
    public void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        try {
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
                Q().q.a(this, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back goes through WebView history first, only when the URL asked for backstack=true and the
     * view is shown. Otherwise it stops speech and finishes the host activity.
     */
    public static void handleBackPress(final WebViewFragment webViewFragmentContext) {
        try {
            Log.e("webviewbackpress", "backpress start");
            boolean goneBack = true;
            try {
                if (webViewFragmentContext.backStackEnabled && webViewFragmentContext.webView != null && webViewFragmentContext.webView.isShown() && webViewFragmentContext.webView.canGoBack()) {
                    webViewFragmentContext.webView.goBack();
                    // The false value means history handled the press, so the activity must stay
                    // open.
                    goneBack = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!goneBack) return;
            Log.e("webviewbackpress", "backpress 1");
            try {
                NavHostFragment navHostFragment = (NavHostFragment) webViewFragmentContext.i().A().E(R.id.main_content_fragment2);
                try {
                    ((ArticleRead) webViewFragmentContext.i()).tts.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Finish runs even when the speech engine was never created, because that failure
                // is caught on its own.
                webViewFragmentContext.i().finish();
            } catch (Exception e) {
                e.printStackTrace();
                // The activity is finished even if the NavHostFragment lookup or cast fails, so
                // back always leaves the page.
                webViewFragmentContext.i().finish();
            }
        } catch (Exception e) {
            Log.e("webviewbackpress", "error is : " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void C() {
        // Stop speaking
        try {
            ((ArticleRead) i()).stopSpeaking();
            try {
                // Tells the page script to reset its own speech state. It is posted so it runs on
                // the WebView's thread after the native stop.
                webView.post(new StopSpeechRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The field is nulled after destroy, so later posts and the runnables hit a null and
            // land in their catch blocks.
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.C();
    }

    @Override
    public void H() {
        try {
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((ArticleRead) i()).stopSpeaking();
            try {
                webView.post(new StopSpeechRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.H();
    }

    @Override
    public void J() {
        try {
            webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            i().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoMode.booleanValue();
        super.J();
        try {
            Log.e("onResume", "webviewfragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void N(View view) {

        try {
            final ArticleRead activity = (ArticleRead) i();
            // A new engine replaces any earlier one on the activity each time the view is built.
            // Pitch and rate apply to every utterance.
            activity.tts = new TextToSpeech(activity.getApplicationContext(), new TtsInitListener(activity, this));
            activity.tts.setPitch(1.17f);
            activity.tts.setSpeechRate(0.86f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            linkBuilder = i() instanceof ArticleRead ?
                    ((ArticleRead) i()).urlParams :
                    new UrlParams(i());
        } catch (Exception e) {
            linkBuilder = new UrlParams(i());
        }
        try {
            this.url = p.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            p.getBoolean("cookingmode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            boolean addParams = p.getBoolean("params");
            // Builds whose package name contains thaiRecipesNew never get tracking params.
            // Otherwise extra params are chosen when the URL already has a query string, and query
            // params when it doesn't.
            if (!l().getPackageName().contains("thaiRecipesNew")) {
                if (addParams) {
                    if (url.contains("?")) {
                        url += linkBuilder.getExtraParams();
                    } else {
                        url += linkBuilder.getQueryParams();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = (WebView) view.findViewById(R.id.webView_main);

// Get the current hour of the day
        try {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Set webview background based on the time of day
            if (hour >= 19 || hour < 6) { // 7 PM to 6 AM = Night time
                webView.setBackgroundColor(o().getColor(R.color.night_webview_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress indicator
        progressBar = (ProgressBar) view.findViewById(R.id.progress_wheel);
        try {
            i().getSharedPreferences(i().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.webView.getSettings().setJavaScriptEnabled(true);
            // This client is replaced further down by the console-quiet client, so only the last
            // one set is in effect.
            this.webView.setWebChromeClient(new QuietWebChromeClient());
            try {
                WebSettings settings = this.webView.getSettings();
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
            title = p.containsKey("title") ? p.getString("title") : p(R.string.app_name);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (p.containsKey("video")) {
                videoMode = p.getBoolean("video");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (p.containsKey("tabbed")) {
                tabbedMode = p.getBoolean("tabbed");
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
                // Only backstack=true changes behaviour here. The other flag checks read the URL
                // and discard the result.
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

            // This goes inside the outer try. Any exception from here to loadUrl sends the
            // activity back.
            this.webView.setWebViewClient(new LinkWebViewClient(i(), i(), url, webView, progressBar));
            try {
                this.webView.setWebChromeClient(new ConsoleQuietWebChromeClient());
                this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The title is appended only when the URL already has an '&'. For example,
                // a.com/x?a=1 stays unchanged, while a.com/x?a=1&b=2 gains &nameinapp=<encoded
                // title>.
                String addTitle = "&nameinapp=" + URLEncoder.encode(this.title);
                if (url.contains("&")) {
                    url += addTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!UrlParams.isNetworkAvailable(i())) {
                // In tabbed mode no dialog is shown, so the page stays blank with nothing loaded.
                if (!tabbedMode) {
                    progressBar.setVisibility(View.INVISIBLE);
                    AlertDialog alertD = createErrorDialog(p(R.string.no_internet));
                    alertD.show();
                }
                // Returns before the view is made visible or loaded. Only the dialog's retry can
                // load it later.
                return;
            }
            webView.setVisibility(View.VISIBLE);
            this.webView.loadUrl(url);

        } catch (Exception e) {
            try {
                i().onBackPressed();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    /**
     * The dialog cannot be cancelled, so the user must pick retry or cancel. Retry re-checks the
     * network and, while it is still down, stacks a fresh dialog rather than reusing this one.
     */
    public AlertDialog createErrorDialog(String message) {
        return new AlertDialog.Builder(i())
                .setCancelable(false)
                .setTitle(p(R.string.no_connection))
                .setMessage(message)
                .setPositiveButton(p(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (!UrlParams.isNetworkAvailable(i())) {
                                AlertDialog alertDialog = createErrorDialog(p(R.string.no_internet));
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
                .setNegativeButton(p(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Cancel leaves through the normal back path, which also stops speech.
                            i().onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();
    }

    /**
     * Renders the visible WebView into a PNG in the external cache and shares it through a
     * FileProvider. Each share overwrites the same file name.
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

                File imagePath = new File(l().getExternalCacheDir(), "my_images/");
                imagePath.mkdirs();
                File newFile = new File(imagePath, "Image_123.png");
                FileOutputStream outputStream = new FileOutputStream(newFile);
                if (b != null) {
                    b.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                // Content URIs carry the read grant. World-readable is set on the file as well.
                newFile.setReadable(true, false);
                // This must match the FileProvider authority declared for the app, or b() throws
                // and the share is only logged.
                String authority = l().getPackageName() + ".my.package.name.provider";
                Uri contentUri = FileProvider.a(l(), authority).b(newFile);
                Intent shareIntent = new Intent(); // Create a new Intent. (implicit intent)
                shareIntent.setAction(Intent.ACTION_SEND); // Set action to perform
                // NEW_TASK is set so the chooser can start outside the activity's task.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*"); // Set intent type so apps can handle it
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri); // Add data to the intent, the photo
                V(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception e) {
                Log.d("aewfca", "errorshare : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
