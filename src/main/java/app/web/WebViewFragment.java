/*
 * Shows one web page in a WebView, building its address from the fragment arguments and UrlParams.
 * onCreateView reads the url and appends query, feedback or referral parts. It then configures the
 * WebView, installs CustomWebViewClient with the finished url, and either loads the page or, when
 * offline, offers a retry dialog. Flags from the arguments and from markers in the url drive later
 * behaviour: onResume uses them to set the host's title, toolbar and tabs, and a saveinstance
 * marker makes later onCreateView calls reuse the built view. onResume, onPause and onDestroy
 * forward the lifecycle to the WebView.
 */
package app.web;

import ai.dating.apps.assistant.tips.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.onboarding.webbridge.UrlParams;

import com.rentavik.linkedincomment.player.CMainActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WebViewFragment extends Fragment {

    public WebView webView;
    public View rootView;
    public String url,title;
    public UrlParams urlParams;
    /**
     * Set when the url contains 'saveinstance=true'. Later onCreateView calls then return the
     * existing view and skip all setup.
     */
    public boolean keepInstance=false;
    public ProgressWheel progressWheel;
    /**
     * Set from 'hidetoolbar=true' in the url. onResume then sets the toolbar to GONE instead of
     * showing it.
     */
    public boolean hideToolbar=false;
    /**
     * With isVideo true, onResume leaves the toolbar and tabs alone. With isTabbed true, going
     * offline shows only the spinner, with no dialog.
     */
    public Boolean isVideo=false,isTabbed=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is null on the first call, so setup runs at least once. It is skipped only when
        // a view exists and keepInstance was set.
        if (rootView == null || !keepInstance) {
            rootView = inflater.inflate(R.layout.webview_fragment, container, false);
            try {
                // Shares the host's settings object when the host is a CMainActivity. Otherwise,
                // or if that access throws, a new UrlParams is built.
                urlParams = getActivity() instanceof CMainActivity ? ((CMainActivity) getActivity()).appSettings : new UrlParams(getActivity());
            } catch (Exception e) {
                urlParams = new UrlParams(getActivity());
            }
            // Each bundle read has its own try, so missing arguments or a missing key skip only that
            // step and setup continues.
            try{
                Bundle bundle = getArguments();
                // Without a url key, url is null, and each later url step throws inside its own
                // try.
                url = bundle.getString("url");
            }catch (Exception e) {
                e.printStackTrace();
            }
            try{
                Bundle bundle=getArguments();
                bundle.getBoolean("cookingmode");
            }catch (Exception e) {
                e.printStackTrace();
            }
            try{
                Bundle bundle=getArguments();
                // When the url already has a query, buildDisplayUrl() is appended; otherwise
                // buildQueryUrl() is. This keeps the result to a single '?'.
                if(bundle.getBoolean("params")){
                    if(url.contains("?"))
                        url+=urlParams.buildDisplayUrl();
                    else
                        url+=urlParams.buildQueryUrl();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("urlItem", String.valueOf(url));
            webView = (WebView) rootView.findViewById(R.id.webView_main);
            progressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);

            try{
                if(url.contains("requestofflinecats=true")){
                    CookieManager.getInstance();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            try{
                webView.getSettings().setJavaScriptEnabled(true);
                // This client is replaced by QuietChromeClient later in setup. If setup throws
                // before that point, this one stays.
                webView.setWebChromeClient(new SilentChromeClient());

                // failures in the remaining settings are ignored
                try{
                    // One try covers all four settings, so a throw from one skips the settings
                    // after it.
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setAllowFileAccess(true);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    webView.getSettings().setAllowContentAccess(true);
                }catch (Exception ignored) {
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle bundle = getArguments();
                // The title falls back to the app name only when the key is absent; a key holding
                // null gives a null title. onResume applies it to the activity.
                title=!bundle.containsKey("title")?getString(R.string.app_name):bundle.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle bundle = getArguments();
                if(bundle.containsKey("video"))
                    isVideo=bundle.getBoolean("video");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle bundle = getArguments();
                if(bundle.containsKey("tabbed"))
                    isTabbed=bundle.getBoolean("tabbed");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if(url.contains("saveinstance=true"))
                    keepInstance=true;
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception that escapes this block leaves the screen through getActivity().onBackPressed().
            // Failures inside the inner tries are only logged.
            try {
                try{
                    if(url.contains("hidetoolbar=true")){
                        hideToolbar=true;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    if(url.contains("backstack=true")){
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    if(url.contains("bannerad=true")){
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    if(url.contains("enableappcache=true")){
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    Bundle bundle = getArguments();
                    // The feedback flag replaces the url entirely. The result is the decoded base
                    // prefix, then feedbackId, then buildDisplayUrl().
                    if (bundle.getBoolean("feedback")) {
                        url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9jb29rYm9va3Byby9jaGF0LnBocD9zZW5kZXI9", Base64.DEFAULT)) + UrlParams.feedbackId + urlParams.buildDisplayUrl();
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    Bundle bundle = getArguments();
                    // A missing 'referal' key reads as false, so nothing is appended.
                    boolean addReferral=bundle.getBoolean("referal");
                    // An empty referralId is made and stored by the host activity first, so the key
                    // appended just below is never empty.
                    if (addReferral && UrlParams.referralId.isEmpty()) {
                        ((CMainActivity)getActivity()).getReferralKey();
                    }

                    // For example, '...?a=1' becomes '...?a=1&refKey=' plus the referral id plus
                    // '&social='.
                    if (addReferral) {
                        url = url+"&refKey=" + UrlParams.referralId;
                        url = url+"&social="+"";
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }


                // Built after every change to url, so the client's Retry reloads the same address
                // this fragment loads.
                webView.setWebViewClient(new CustomWebViewClient(getActivity(),url,webView,progressWheel));
                try{
                    webView.setWebChromeClient(new QuietChromeClient());
                    // Lets page media start playing without a user tap.
                    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // When offline, a non-tabbed screen hides the spinner and shows the dialog. A
                // tabbed screen shows the spinner and loads nothing here.
                if(!UrlParams.isNetworkConnected(getActivity())){
                    if(!isTabbed) {
                        progressWheel.setVisibility(View.INVISIBLE);
                        showNoConnectionDialog(getString(R.string.no_internet)).show();
                    }else{
                        progressWheel.setVisibility(View.VISIBLE);
                    }
                }else {
                    progressWheel.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                }
            } catch (Exception e) {
                // setup failed, leave the screen
                try {
                    // If the fragment is detached, getActivity() is null, and that failure is only
                    // logged.
                    getActivity().onBackPressed();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        // A reused view is returned without reloading its page.
        return rootView;
    }


    @Override
    public void onDestroy() {
        try{
            // Releases the WebView. The host is then asked to stop text-to-speech, guarded in case
            // it is not a CMainActivity.
            webView.destroy();
            webView=null;
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((CMainActivity) getActivity()).onStopTtsRequested();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        try{
            // Resumes the WebView that onPause paused. The try guards against a null webView.
            webView.onResume();
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(!isVideo){
            try {
                // The toolbar is shown unless hidetoolbar was set. GONE also frees its layout
                // space.
                if (!hideToolbar)
                    ((CMainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
                else {
                    ((CMainActivity) getActivity()).toolbar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try{
            getActivity().setTitle(title);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((CMainActivity) getActivity()).appBar.setExpanded(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((CMainActivity) getActivity()).fab.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!isVideo){
            try{
                // Hides the tabs for non-video pages; this fragment never shows them again.
                getActivity().findViewById(R.id.tabs).setVisibility(View.GONE);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onResume();


    }

    @Override
    public void onPause() {
        try{
            // Pauses the WebView's extra processing while the fragment is out of view.
            webView.onPause();
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Same dialog as CustomWebViewClient's, except it ignores ignoreConnectivity. Retry loads this
     * fragment's url, which stays at the address built in onCreateView even after the client
     * follows other links.
     */
    public AlertDialog showNoConnectionDialog(String messageText) {
        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(messageText)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // If offline again, another dialog is shown. If online, the spinner
                            // and WebView are restored and the url is loaded.
                            if (!UrlParams.isNetworkConnected(getActivity())) {
                                showNoConnectionDialog(getString(R.string.no_internet)).show();
                            } else {
                                progressWheel.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.VISIBLE);
                                webView.loadUrl(url);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // Leaves the screen through back handling; a null host is caught.
                            getActivity().onBackPressed();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).create();


    }

}
