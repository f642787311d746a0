/*
 * Full-screen page that shows the terms of use or the privacy policy in a WebView. Both URLs
 * combine a fixed host path, the query string from UrlParams and the app name. If building the
 * query throws, a plain ?apptitle= URL is used instead. The launching intent picks the page
 * through its "privacy" or "termsofuse" extra. With no connection, a retry dialog holding the
 * WebView and the URL is shown in place of the load.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import ai.dating.apps.assistant.tips.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.onboarding.webbridge.CancelDialogListener;
import app.onboarding.webbridge.RetryClickListener;
import app.onboarding.webbridge.UrlParams;

public class PrivacyAndTerms extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_and_terms);

        WebView privTerms = (WebView) findViewById(R.id.privacyandtermsWebview);
        Intent launchIntent = getIntent();

        // JavaScript is enabled before any URL is loaded, so it applies to the first page.
        privTerms.getSettings().setJavaScriptEnabled(true);
        String termsurl = "";
        String privurl = "";

        try {
            UrlParams appInfo = new UrlParams(PrivacyAndTerms.this);
            // buildQueryUrl() begins the query string, since apptitle is appended with
            // "&". The app name is appended without URL encoding.
            termsurl = "https://apphost.example/wellness/terms.php" + appInfo.buildQueryUrl() + "&apptitle=" + getResources().getString(R.string.app_name);
            privurl = "https://apphost.example/wellness/privacy.php" + appInfo.buildQueryUrl() + "&apptitle=" + getResources().getString(R.string.app_name);
        } catch (Exception e) {
            // Fallback URLs start the query string themselves with "?", and the app name is the
            // only parameter.
            termsurl = "https://apphost.example/wellness/terms.php?apptitle=" + getResources().getString(R.string.app_name);
            privurl = "https://apphost.example/wellness/privacy.php?apptitle=" + getResources().getString(R.string.app_name);
            e.printStackTrace();
        }

        // A non-null "privacy" extra selects the privacy URL. If both extras are present, both
        // blocks run and the terms load comes second, so the WebView ends on the terms page. With
        // neither extra, nothing is loaded.
        if (launchIntent.getStringExtra("privacy") != null) {
            try {
                Log.d("theur", privurl);
                boolean isInternet = isNetworkAvailable(PrivacyAndTerms.this);
                if (isInternet) {
                    privTerms.loadUrl(privurl);
                } else {
                    AlertDialog noInternet = createRetryDialog(PrivacyAndTerms.this, privTerms, privurl);
                    noInternet.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (launchIntent.getStringExtra("termsofuse") != null) {
            try {
                Log.d("theur", termsurl);
                boolean isInternet = isNetworkAvailable(PrivacyAndTerms.this);
                if (isInternet) {
                    privTerms.loadUrl(termsurl);
                } else {
                    AlertDialog noInternet = createRetryDialog(PrivacyAndTerms.this, privTerms, termsurl);
                    noInternet.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Reports a connection only when an active network exists and says it is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which makes the
            // result false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();

        } catch (Exception e) {
            // In case of exception, assuming its connected to Internet
            e.printStackTrace();
            return true;
        }

    }

    /**
     * Builds the dialog without showing it. It returns null if building throws, and the callers'
     * show call then throws into their catch.
     */
    public AlertDialog createRetryDialog(final Context context, final WebView Webview, final String url) {
        AlertDialog builddialog = null;
        try {
            builddialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),new RetryClickListener(context,Webview,PrivacyAndTerms.this,url))
                    .setNegativeButton(getString(R.string.cancel), new CancelDialogListener(context))
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builddialog;
    }
}
