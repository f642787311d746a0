/*
 * Shows a home page from the app's assets in a WebView, after logging an open event and checking
 * connectivity. When the view is created, an online device goes straight to setupWebView. Offline,
 * a dialog that cannot be cancelled offers retry, which checks again, or cancel, which finishes
 * the host activity. setupWebView builds the home URL from UrlParams and night mode, creates the
 * UrlInterceptClient that takes over link handling, and loads the page.
 */
package app.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ai.dating.apps.assistant.tips.R;

import app.onboarding.webbridge.UrlParams;

import com.google.firebase.analytics.FirebaseAnalytics;

public class VideoHomeFragment extends Fragment {
    public UrlParams urlParams;
    /**
     * Base asset page; setupWebView overwrites it with query parameters on each call.
     */
    public String homeUrl = "file:///android_asset/onboarding/newhome.html";
    /**
     * Stays null until setupWebView reads the package-named preferences.
     */
    public SharedPreferences prefs = null;
    public UrlInterceptClient webClient;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_home, container, false);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        try{
            Bundle bundle = new Bundle();
            // The language (default "en") and the package name as app_id go with the
            // VideoHomeopened event. A failure in logging is caught, so the page setup still runs.
            bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
            bundle.putString("app_id", getActivity().getPackageName());
            FirebaseAnalytics.getInstance(getActivity()).logEvent("VideoHomeopened", bundle);

        } catch(Exception e){
            e.printStackTrace();
        }
        final Context context = getContext();
        try {

            // If showNoConnectionDialog returns null because building the dialog failed, show()
            // throws, and that is caught below.
            if (isOnline(context))
                setupWebView(view);

            else
                showNoConnectionDialog(context, view).show();

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same check as UrlInterceptClient.isNetworkAvailable: it also returns true when the check
     * throws, so a failed check never blocks loading.
     */
    public final boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public final AlertDialog showNoConnectionDialog(final Context context, final View view) {
        /* Creates dialog when user doesn't have network connectivity */
        AlertDialog noConnectionDialog = null;
        try{

            // Cannot be cancelled, so the user must press retry or cancel.
            noConnectionDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                /* Reconnects with website */
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try{
                                        // Each failed retry builds and shows a new dialog, because
                                        // pressing the button dismisses the current one.
                                        if (isOnline(context)) {
                                            setupWebView(view);
                                        }

                                    else
                                        showNoConnectionDialog(context, view).show();

                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel), new CloseActivityListener(context)).create();
            } catch(Exception e){
                e.printStackTrace();
            }

        // Null when the builder threw, so a caller's show() on it throws as well.
        return noConnectionDialog;
    }

    public final void setupWebView(View view) {
        try {
            webView = (WebView) view.findViewById(R.id.newHome_webView);
            try {
                // urlParams is created on the first call and reused across retries.
                if (urlParams == null)
                    urlParams = new UrlParams(getActivity());
            } catch(Exception e){
                urlParams = new UrlParams(getActivity());
            }

            // homeUrl is a field: the query and "&dark" of an earlier call are dropped before
            // they are appended again.
            homeUrl = homeUrl.split("\\?")[0] + urlParams.buildQueryUrl();
            try {
                // Night mode is read from the night bits of uiMode; only UI_MODE_NIGHT_YES appends
                // "&dark".
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    homeUrl = homeUrl + "&dark";
                    // Night mode is active, we're using dark theme
                }
            } catch(Exception e){
                e.printStackTrace();
            }
            // Same package-named preferences file that the client's skip branches read and write.
            prefs = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
            // Created only here, so no client exists until a connection has been found.
            webClient = new UrlInterceptClient(getActivity(), getActivity(), prefs, urlParams);
            WebSettings webSettings = webView.getSettings();
            //Should be used with caution
            try {
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                // LOAD_CACHE_ELSE_NETWORK is set only if setting the default cache mode throws.
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } catch(Exception e){
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                e.printStackTrace();
            }
            Log.d("newhomeopen", "url: " + homeUrl);
            webSettings.setAllowContentAccess(true);
            webView.loadUrl(homeUrl);
            // Once attached, every navigation goes through shouldOverrideUrlLoading, which keeps
            // all link handling inside the client.
            webView.setWebViewClient(this.webClient);
        } catch(Exception e){
            e.printStackTrace();
        }

    }

}
