/*
 * Intercepts navigation in an in-app WebView. Links accepted by isAppLink, other than the excluded
 * host, are handled in app code: a JSON payload is saved to shared preferences, a search or
 * playback call is made on the host CMainActivity, or the link is passed to its handleLink. Other
 * links load only when the device is online; otherwise the spinner and WebView are hidden and a
 * non-cancelable retry dialog is shown. The url field is shared by the navigation hook and that
 * dialog, so Retry reloads the last link the hook saw.
 */
package app.web;

import ai.dating.apps.assistant.tips.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import app.onboarding.webbridge.UrlParams;

import com.rentavik.linkedincomment.player.CMainActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.net.URLDecoder;
import java.util.Locale;

import org.json.JSONObject;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Host activity. The branches below cast it to CMainActivity, and the cancel button casts it
     * to Activity.
     */
    public Context context;
    /**
     * Link that Retry reloads. It starts as the constructor's url and is overwritten by every link
     * passed to shouldOverrideUrlLoading, even links that are then consumed.
     */
    public String url;
    public ProgressWheel progressWheel;
    public WebView webView;
    /**
     * When true, both the navigation hook and the Retry button skip the network check. The
     * constructor starts it false.
     */
    public boolean ignoreConnectivity;

    public CustomWebViewClient(FragmentActivity activity, String url, WebView webView, ProgressWheel progressWheel) {
        super();
        this.context=activity;
        this.url=url;
        this.webView = webView;
        this.progressWheel = progressWheel;
        ignoreConnectivity=false;
    }

    /**
     * Branches are tried in order, and a match returns true, which stops the WebView loading the
     * link. Links that fall through reach the network check and then the default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uRl) {
        Log.d("webviewassistant", "the url " +uRl );
        url=uRl;
        try {
            // Unlike the two branches below, this one does not exclude /openurl/. It returns true
            // on every path, including a bad payload.
            if (uRl != null && isAppLink(uRl)&&!uRl.contains("food.appsite.example") && uRl.contains("/checkVideoFav/")){
                JSONObject jsonObject;
                try{
                    // Everything after 'checkVideoFav/' is URL-decoded as UTF-8 and parsed as
                    // JSON, e.g. '%7B%22id%22%3A%227%22%7D' becomes {"id":"7"}. A missing tail or
                    // invalid JSON returns true with nothing stored.
                    String encData=uRl.split("checkVideoFav/")[1];
                    String data= URLDecoder.decode(encData, "UTF-8");

                    jsonObject=new JSONObject(data);
                }catch (Exception e){
                    e.printStackTrace();
                    return true;
                }

                try{
                    // Prefs are written only when the payload has a lessonTitle key. If id is
                    // present but title is missing, currentVideoId is stored and the title read
                    // then throws, so the two keys can disagree.
                    String quickAction= jsonObject.has("lessonTitle") ? "lessonTitle":"";
                    if (!quickAction.isEmpty()) {

                        (context).getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("currentVideoId", jsonObject.getString("id")).apply();
                        (context).getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("currentVideoTitle", jsonObject.getString("title")).apply();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    // Reads title and id only to log the id; a missing key just prints the
                    // exception.
                    String lessonTitle=jsonObject.getString("title");
                    String code=jsonObject.getString("id");
                    Log.d("checkFavs", "code : "+ code);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            // The outer test admits either marker. The inner test sends /activateVoiceSearch to
            // voice input and any other match to onTogglePlay with the toolbar hidden.
            if (uRl != null && isAppLink(uRl)&&!uRl.contains("food.appsite.example")&&!uRl.contains("/openurl/")&&(uRl.contains("/activatesearch") || uRl.contains("/activateVoiceSearch"))){
                if(uRl.contains("/activateVoiceSearch")){
                    try{
                        ((CMainActivity)context).startVoiceInput();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // These casts have no inner try. If context is not a CMainActivity, the outer
                    // catch logs the failure and the link falls through to the network check and
                    // default loading.
                    Log.d("webviewassistant", "the here");
                    ((CMainActivity)context).onTogglePlay();
                    ((CMainActivity)context).toolbar.setVisibility(View.INVISIBLE);
                }
                return true;
            }

            // Remaining app links go to the activity's handleLink with its fragment manager. With
            // a null context the link falls through instead.
            if(uRl!=null && isAppLink(uRl)&&!uRl.contains("food.appsite.example")&&!uRl.contains("/openurl/")){
                if(context!=null){
                    ((CMainActivity) context).handleLink(uRl,"",((CMainActivity)context).getSupportFragmentManager(),false);
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached by non-app links, /openurl/ links, the excluded host, and any branch that threw.
        // When offline, returning true cancels this navigation.
        if (!UrlParams.isNetworkConnected(context) && !ignoreConnectivity) {
            progressWheel.setVisibility(View.INVISIBLE);
            showNoConnectionDialog(context.getString(R.string.no_internet)).show();
            webView.setVisibility(View.INVISIBLE);
            return true;
        }

        // WebViewClient's default returns false, so the WebView loads the link itself.
        return super.shouldOverrideUrlLoading(view, uRl);
    }

    /**
     * A scheme of 'appsite' (any case) is accepted only with the host 'app'. For any other scheme,
     * the lowercased host must equal the site domain or end with a dot followed by it, so a host
     * that merely ends in the same letters is rejected. A missing scheme or host, or a parse
     * failure, gives false.
     */
    public static boolean isAppLink(String link) {
        try {
            Uri uri = Uri.parse(link);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) return false;
            host = host.toLowerCase(Locale.ROOT);
            if ("appsite".equalsIgnoreCase(scheme)) return host.equals("app");
            return host.equals("appsite.example") || host.endsWith(".appsite.example");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // Every finished page hides the spinner, including pages loaded by Retry. The try
            // keeps a null wheel from breaking page completion.
            progressWheel.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the dialog unshown, so callers must call show(). Because it is not cancelable, the
     * user has to pick Retry or Cancel.
     */
    public AlertDialog showNoConnectionDialog(String messageText) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.no_connection))
                .setMessage(messageText)
                .setPositiveButton(context.getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If still offline, a new dialog of the same kind is shown, so Retry
                            // can repeat. If online, the hidden views are restored and the url
                            // field is reloaded.
                            if (!UrlParams.isNetworkConnected(context) && !ignoreConnectivity) {
                                showNoConnectionDialog(context.getString(R.string.no_internet)).show();
                            } else {
                                progressWheel.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.VISIBLE);
                                webView.loadUrl(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the screen through back handling. A context that is not an
                        // Activity is caught, and the dialog just closes.
                        try {
                            ((Activity) context).onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).create();
    }

}
